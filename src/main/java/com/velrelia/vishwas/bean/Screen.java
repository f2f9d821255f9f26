/*
 * Holds one drawer entry: its id, shown name, left icon resource and the sub-entries listed under
 * it.
 */
package com.velrelia.vishwas.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer entry. Its sub-entries are an empty list, never null, when none are set.
 */
public class Screen {

    private String id;
    private String name;
    private int iconLeft;
    /**
     * The list starts empty so callers can iterate or add without a null check. setSubScreens
     * replaces it with whatever list is passed, null included.
     */
    private List<SubScreen> subScreens = new ArrayList<>();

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

    public int getIconLeft() {
        return iconLeft;
    }

    public void setIconLeft(int iconLeft) {
        this.iconLeft = iconLeft;
    }

    public List<SubScreen> getSubScreens() {
        return subScreens;
    }

    public void setSubScreens(List<SubScreen> subScreens) {
        this.subScreens = subScreens;
    }
}
