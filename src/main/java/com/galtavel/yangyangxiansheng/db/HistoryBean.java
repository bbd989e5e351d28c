package com.galtavel.yangyangxiansheng.db;

import org.litepal.crud.DataSupport;

/**
 * One saved search (LitePal model): the searched text, with the row id LitePal gives it on save.
 */
public class HistoryBean extends DataSupport {

    /**
     * Set by LitePal when the row is saved; 0 on a new, unsaved object.
     */
    public long id;
    public String content;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
