/*
 * Declares an empty abstract root type, with no members, that FeedStreamBaseData extends.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.base.data;

public abstract class FeedStreamDataBase {
}
