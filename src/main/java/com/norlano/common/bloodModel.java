/*
 * A lazily created singleton holding a table from a pair of parent blood types, keyed as "X+Y", to
 * text giving the child's possible types. Mixed pairs are stored in both orders, so callers need
 * not order the key.
 */
package com.norlano.common;

import java.util.HashMap;

/**
 * 血型相关
 *
 */
public class bloodModel {

	private static bloodModel instence;
	
	/**
	 * The first call builds the instance and fills the map; later calls return that same instance.
	 */
	public static bloodModel getInstence() {
		if (instence == null) {
			instence = new bloodModel();
			instence.initData();
		}
		return instence;
	}
	
	/**
	 * Holds 16 keys such as "A+O" or "AB+AB"; any other key returns null from get.
	 */
	public HashMap<String ,String> mapBlood = new HashMap<String, String>();
	
	private void initData(){
		mapBlood.clear();
		mapBlood.put("A+A","可能为A型或O型，不可能为B型和AB型");
		mapBlood.put("A+B","可能为A型、B型、AB型或O型");
		mapBlood.put("B+A","可能为A型、B型、AB型或O型");
		mapBlood.put("A+O","可能为A型或O型，不可能为B型和AB型");
		mapBlood.put("O+A","可能为A型或O型，不可能为B型和AB型");
		mapBlood.put("A+AB","可能为A型、B型或AB型，不可能为O型");
		mapBlood.put("AB+A","可能为A型、B型或AB型，不可能为O型");
		
		mapBlood.put("B+B","可能为B型或O型，不可能为A型和AB型");
		mapBlood.put("B+O","可能为B型或O型，不可能为A型和AB型");
		mapBlood.put("O+B","可能为B型或O型，不可能为A型和AB型");
		mapBlood.put("B+AB","可能为A型、B型或AB型，不可能为O型");
		mapBlood.put("AB+B","可能为A型、B型或AB型，不可能为O型");
		
		mapBlood.put("O+O","为O型，不可能为A型、B型和AB型");
		mapBlood.put("O+AB","可能为A型、B型，不可能为AB型和O型");
		mapBlood.put("AB+O","可能为A型、B型，不可能为AB型和O型");
		
		mapBlood.put("AB+AB","可能为A型、B型或AB型，不可能为O型");
		
	}
	
}
