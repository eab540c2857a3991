/*
 * Holds one String, suceese, with a getter and setter, matching RewardSuccess field for field.
 */
package cn.com.fh21.qlove.bean.response;

public class UserRewardSucess {
	 private String suceese;
	 public String getSuceese() {
			return suceese;
		}

		public void setSuceese(String suceese) {
			this.suceese = suceese;
		}

}
