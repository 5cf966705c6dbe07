/*
 * Plain holder of one view entry's key, type, title, url and text lines; note that the constructor
 * takes key first, then type, and only then title.
 */
package com.mivaro.mobile.supperguide.oldfornew.model;

import java.util.List;

public class OldForNewVeiwDataMode {

    public String title;
    public String key;
    public String url;

    public List<String> content;

    public int type;

    public OldForNewVeiwDataMode(String key,int type,String title,String url,List<String> content) {
        this.type=type;
        this.title=title;
        this.url=url;
        this.key=key;
        this.content=content;
    }
}
