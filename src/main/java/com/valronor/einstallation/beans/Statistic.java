package com.valronor.einstallation.beans;

/**
 * One row of the installation statistics: a task name, its count and its status code, all as the
 * server sends them.
 */
public class Statistic {
    private String name;
    private String count;
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
