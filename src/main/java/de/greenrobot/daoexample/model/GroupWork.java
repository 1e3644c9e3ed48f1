/*
 * Group record; toString gives its name, shown as list row text.
 */
package de.greenrobot.daoexample.model;

public class GroupWork {
    private long id;
    private String name;

    @Override
    public String toString() {
        return name;
    }
}
