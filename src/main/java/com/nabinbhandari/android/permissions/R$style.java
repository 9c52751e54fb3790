/*
 * Holds the resource ID of the transparent permissions theme style.
 */
package com.nabinbhandari.android.permissions;

public final class R$style {
    public static final int Permissions_TransparentTheme = 2131951920;
}
