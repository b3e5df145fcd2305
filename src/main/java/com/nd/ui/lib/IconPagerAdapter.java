/*
 * Supplies a page indicator with an icon resource id for each of its positions.
 */
package com.nd.ui.lib;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
