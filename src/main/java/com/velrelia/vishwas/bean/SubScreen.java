package com.velrelia.vishwas.bean;

/**
 * A drawer sub-entry, such as Refer a friend under Reference.
 */
public class SubScreen {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
