/*
 * Holds the custom permission name string for JPush messages.
 */
package com.zensatro.mytown;

public final class Manifest {

    public final static class permission {
        public static final String JPUSH_MESSAGE = "com.zensatro.mytown.permission.JPUSH_MESSAGE";
    }
}
