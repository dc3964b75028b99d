/*
 * Mutable static strings for the current user's details, each starting empty.
 */
package com.dornebex.constants;

public abstract class ConstantValues {

    public static String userName="";
    public static String userId="";
    public static String userImage="";
    public static String userEmail="";
    public static String userAccount="";
}
