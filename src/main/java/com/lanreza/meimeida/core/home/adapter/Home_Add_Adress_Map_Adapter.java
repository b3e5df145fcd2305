package com.lanreza.meimeida.core.home.adapter;

/**
 * Named only as a field type by Act_Home_Add_Adress_Map; nothing uses its members.
 */
public class Home_Add_Adress_Map_Adapter {
}
