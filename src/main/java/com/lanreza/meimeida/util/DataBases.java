/*
 * Holds the column names and create-table statements for two local SQLite tables: recent city
 * searches and saved addresses.
 */
package com.lanreza.meimeida.util;

import android.provider.BaseColumns;

public final class  DataBases {
	public static final class CreateDB implements BaseColumns{
		public static final String cityCode = "cityCode";
		public static final String cityName = "cityName";
		public static final String _SEARCHTABLENAME ="search_table";
		/**
		 * "if not exists" makes running this against a database that already has the table
		 * harmless. _ID from BaseColumns becomes the autoincrement key "_id".
		 */
		public static final String _SEARCH_AREA_CREATE =
				"create table if not exists "+_SEARCHTABLENAME+"("
						+_ID+" integer primary key autoincrement, "
						+cityName+" text not null , "
						+cityCode+" text not null"
						+");";
		
		
		public static final String name = "name";
		public static final String gender = "gender";
		public static final String phoneNum = "phoneNum";
		public static final String building = "building";
		public static final String saveAdress = "saveAdress";
		public static final String detailAdress = "detailAdress";
		public static final String lat = "lat";
		public static final String longt = "longt";
		
        public static final String _TABLENAME ="address_table";
        /**
         * cityName is reused here, so the address table and the search table share that column
         * name. Every column is text not null, so lat and longt are stored as strings, and a row
         * missing any value is rejected.
         */
        public static final String _ADRESS_CREATE =
                "create table if not exists "+_TABLENAME+"("
                        +_ID+" integer primary key autoincrement, "
                        + name+" text not null , "
                        + gender+" text not null , "
                        + phoneNum+" text not null , "
                        +cityName+" text not null , "
                        + building+" text not null , "
                        + saveAdress+" text not null , "
                        + detailAdress+" text not null , "
                        + lat+" text not null,"
                        + longt+" text not null"
                        +");";
    }
}
