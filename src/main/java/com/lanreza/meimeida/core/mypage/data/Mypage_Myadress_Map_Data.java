package com.lanreza.meimeida.core.mypage.data;

/**
 * Named only as a field type by Act_Mypage_MyAdress_Map; nothing uses its members.
 */
public class Mypage_Myadress_Map_Data {
}
