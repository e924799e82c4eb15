package org.cocos2dx.fartAction;

public final class R {
	public static final class id {

		public static final int button3 = 0x7f050000;
		public static final int button2 = 0x7f050001;
		public static final int button4 = 0x7f050002;
		public static final int ban7 = 0x7f050003;
		public static final int button1 = 0x7f050004;
		public static final int webView = 0x7f050005;
		public static final int ban3 = 0x7f050006;
		public static final int cancel = 0x7f050007;
		public static final int ok = 0x7f050008;
	}
	public static final class attr {
	}
	public static final class drawable {
		public static final int icon = 0x7f020000;
	}	
	public static final class layout {
		public static final int ban2 = 0x7f030000;
		public static final int banview = 0x7f030001;
	}	
	public static final class string {
		public static final int app_name = 0x7f040000;
		public static final int on_back_pressed = 0x7f040001;
		public static final int alert_dialog_title = 0x7f040002;
		public static final int init_faild_title = 0x7f040003;
		public static final int init_faild_msg = 0x7f040004;
		public static final int login_faild_title = 0x7f040005;
		public static final int login_faild_msg = 0x7f040006;
        public static final int app_sure = 0x7f040007;
        public static final int app_cancle = 0x7f040008;
        public static final int app_openquanxian = 0x7f040009;
        public static final int app_shoudongshouquan = 0x7f04000a;
	}
}
