package com.obdevik.basepay;

public final class R {
	public static final class drawable {
		public static final int ali_pay_logo = 2130837582;
		public static final int ic_launcher = 2130837698;
		public static final int weixin_pay_logo = 2130837804;
	}
	public static final class id {
		public static final int fragment = 2131493200;
		public static final int imageWeixin = 2131493068;
		public static final int radioWeixin = 2131493069;
		public static final int imageAli = 2131493071;
		public static final int radioAli = 2131493072;
		public static final int pay = 2131493491;
		public static final int imageWeixin2 = 2131493501;
		public static final int radioWeixin2 = 2131493502;
		public static final int imageAli2 = 2131493503;
		public static final int radioAli2 = 2131493504;
		public static final int pay2 = 2131493505;
	}
	public static final class layout {
		public static final int activity_base_pay = 2130968645;
		public static final int pay_component = 2130968728;
		public static final int test = 2130968736;
	}

	public static final class string {
		public static final int app_name = 2131099699;
		public static final int hello_world = 2131100035;
	}
}
