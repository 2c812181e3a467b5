/*
 * Holds paging and grid parameters for a server-list request as plain fields with getters and
 * setters.
 */
package com.huawei.hms.network.speedtest.http.request;

public class ServerListRequest {

    public int column;

    public int currentpage;

    public int pagesize;

    public int row;

    /**
     * Widens the stored int to double, so column 3 is returned as 3.0; getRow does the same.
     */
    public double getColumn() {
        return Double.valueOf(column);
    }

    public int getCurrentPage() {
        return currentpage;
    }

    public int getPageSize() {
        return pagesize;
    }

    public double getRow() {
        return Double.valueOf(row);
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setCurrentPage(int currentpage) {
        this.currentpage = currentpage;
    }

    public void setPageSize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setRow(int row) {
        this.row = row;
    }
}
