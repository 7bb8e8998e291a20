/*
 * Stand-in for the Umeng update SDK's UpdateResponse (not served by any registry): the details of an
 * available update, handed to UmengUpdateListener. The stand-in service never has an update, so it
 * passes none (null) and this type carries nothing.
 */
package com.umeng.update;

public class UpdateResponse {
}
