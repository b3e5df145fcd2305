package com.lanreza.meimeida.core.home.data;

/**
 * A goods image entry. Only named as the element type of a field in Act_Home_Goods_Detail that is
 * never filled or read, so it has no members.
 */
public class Home_Detail_A_Goods_File {
}
