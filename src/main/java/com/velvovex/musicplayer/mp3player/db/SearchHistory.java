/*
 * Holds one SEARCH_HISTORY row: a name, a date, a search count, a type and a playId. The id and
 * the date may be null; the three int fields cannot.
 */
package com.velvovex.musicplayer.mp3player.db;

/**
 * Entity mapped to table "SEARCH_HISTORY".
 */
public class SearchHistory {

    private Long id;
    /**
     * This may be null and is then stored as NULL in HISTORY_NAME.
     */
    private String historyName;
    /**
     * SearchHistoryDao stores this date as epoch milliseconds in the INTEGER column HISTORY_DATE,
     * or as NULL when it is unset.
     */
    private java.util.Date historyDate;
    /**
     * searchCount, type and playId are primitives that match NOT NULL columns.
     */
    private int searchCount;
    private int type;
    private int playId;

    public SearchHistory() {
    }

    /**
     * The argument order matches the column order that SearchHistoryDao.readEntity reads.
     */
    public SearchHistory(Long id, String historyName, java.util.Date historyDate, int searchCount, int type, int playId) {
        this.id = id;
        this.historyName = historyName;
        this.historyDate = historyDate;
        this.searchCount = searchCount;
        this.type = type;
        this.playId = playId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryName() {
        return historyName;
    }

    public void setHistoryName(String historyName) {
        this.historyName = historyName;
    }

    public java.util.Date getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(java.util.Date historyDate) {
        this.historyDate = historyDate;
    }

    public int getSearchCount() {
        return searchCount;
    }

    public void setSearchCount(int searchCount) {
        this.searchCount = searchCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlayId() {
        return playId;
    }

    public void setPlayId(int playId) {
        this.playId = playId;
    }

}
