/*
 * Reflection helpers over a class's declared fields: one reads a named field's value from an
 * object, the other checks whether input text parses as the field's int or long type.
 */
package com.norlano.main.more.myinfo;

import android.util.Log;

import com.norlano.util.StringUtil;

import java.lang.reflect.Field;

public class FieldHelper {

	public static Object getFieldValueFromObj(String fieldName, Object obj, Class claZZ) {

		if (obj != null) {
			try {

				// Only fields declared by claZZ itself are found, not inherited ones.
				Field field = claZZ.getDeclaredField(fieldName);
				field.setAccessible(true);
				Object o = field.get(obj);

				if (o != null) {
					return o;
				}
			} catch (Exception e) {
				Log.e("", e.getMessage());
			}
		}

		return null;
	}

	// int 字段类型检查
	public final static int FIELD_TYPE_NUM = 1;
	// 字段不存在
	public final static int FIELD_TYPE_NO_SUCH_FIELD = 2;

	/**
	 * Returns -1 when the name or value is empty, when the value parses, or for other field types;
	 * FIELD_TYPE_NUM when parsing fails, as for "12x" in an int field; FIELD_TYPE_NO_SUCH_FIELD
	 * for any other exception, such as an undeclared name.
	 */
	public static int checkFieldType(String fieldName, String value, Class clazz) {
		if (!StringUtil.isEmpty(fieldName)) {
			if (!StringUtil.isEmpty(value)) {
				try {
					Field field = clazz.getDeclaredField(fieldName);
					Class typeClass = field.getType();
					if (int.class == typeClass) {
						Integer.parseInt(value);
					} else if (String.class == typeClass) {
						// continue
					} else if (long.class == typeClass) {
						Long.parseLong(value);
					}
				} catch (NumberFormatException e) {
					return FIELD_TYPE_NUM;
				} catch (Exception e) {
					return FIELD_TYPE_NO_SUCH_FIELD;
				}
			}
		}
		return -1;
	}

}
