/*
 * Carries a sign-in result. It extends Captchar and adds one sign_info object, which holds an
 * is_sgin flag, login_days, integral_num and a list of IntegralListEntity items, each holding one
 * int num. These counters are ints, so a missing value reads as 0 rather than null. An unset
 * integral_list still stays null.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

public class SignResponse extends Captchar {

	private SignInfoEntity sign_info;

	public void setSign_info(SignInfoEntity sign_info) {
		this.sign_info = sign_info;
	}

	public SignInfoEntity getSign_info() {
		return sign_info;
	}

	public static class SignInfoEntity {
		private int is_sgin;
		private int login_days;
		private int integral_num;
		private List<IntegralListEntity> integral_list;

		public int getIs_sgin() {
			return is_sgin;
		}

		public void setIs_sgin(int is_sgin) {
			this.is_sgin = is_sgin;
		}

		public void setLogin_days(int login_days) {
			this.login_days = login_days;
		}

		public void setIntegral_num(int integral_num) {
			this.integral_num = integral_num;
		}

		public void setIntegral_list(List<IntegralListEntity> integral_list) {
			this.integral_list = integral_list;
		}

		public int getLogin_days() {
			return login_days;
		}

		public int getIntegral_num() {
			return integral_num;
		}

		public List<IntegralListEntity> getIntegral_list() {
			return integral_list;
		}

		public static class IntegralListEntity {
			private int num;

			public void setNum(int num) {
				this.num = num;
			}

			public int getNum() {
				return num;
			}
		}
	}
}
