/*
 * Holds the result of one polling request. It carries the polling time, the permission levels
 * needed for dynamics and private letters, message counters, a set of page URLs, block and audit
 * flags, and a nested UserInfoEntity profile. It extends Captchar, so whatever that base type
 * defines travels with these fields. Every field is a plain String apart from userInfo, and each
 * has a getter and setter with no checks. A missing value therefore reads back as null, and
 * numeric values such as msgNum or maxMsgId must be parsed by the caller.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.io.Serializable;

public class PollingResponse extends Captchar {

	/**
	 * Kept as text, so an absent polling time stays null instead of becoming a number such as 0.
	 */
	private String pollingTime;
	private String dynamicLevel;                   //动态所需权限等级
	private String pletterLevel;                   //发私信所需权限等级
	/**
	 * A count held as a String; callers comparing or adding it must convert it first and handle
	 * null.
	 */
	private String msgNum;
	/**
	 * The URL fields below are stored exactly as received, with no format check.
	 */
	private String askUrl;
	private String askQuestionUrl;
	private String knowledgeUrl;
	private String agreementUrl;
	private String aboutXqUrl;
	private String integralUrl;
	/**
	 * Stays null until setUserInfo is called, so readers of getUserInfo must allow for a missing
	 * profile.
	 */
	private UserInfoEntity userInfo;
	/**
	 * An id held as text, so ordering two values needs a numeric parse, not a String comparison.
	 */
	private String maxMsgId;
	private String guideXqUrl; // 指南地址
	private String isBlocked; // 是否是被封用户
	private String blockedStr; // 屏蔽用户提示文字
	/**
	 * A flag kept as a String like isBlocked; the class does not limit which values it may hold.
	 */
	private String isAudit;
	private String dyNewNum;

	/*
	 * 是否是被封用户
	 */
	public String getIsBlocked() {
		return isBlocked;
	}

	public void setIsBlocked(String isBlocked) {
		this.isBlocked = isBlocked;
	}

	/*
	 * 屏蔽用户提示文字
	 */
	public String getBlockedStr() {
		return blockedStr;
	}

	public void setBlockedStr(String blockedStr) {
		this.blockedStr = blockedStr;
	}

	public String getGuideXqUrl() {
		return guideXqUrl;
	}

	public void setGuideXqUrl(String guideXqUrl) {
		this.guideXqUrl = guideXqUrl;
	}

	public String getMaxMsgId() {
		return maxMsgId;
	}

	public void setMaxMsgId(String maxMsgId) {
		this.maxMsgId = maxMsgId;
	}

	public String getDynamicLevel() {
		return dynamicLevel;
	}

	public void setDynamicLevel(String dynamicLevel) {
		this.dynamicLevel = dynamicLevel;
	}

	public String getPletterLevel() {
		return pletterLevel;
	}

	public void setPletterLevel(String pletterLevel) {
		this.pletterLevel = pletterLevel;
	}

	public String getPollingTime() {
		return pollingTime;
	}

	public void setPollingTime(String pollingTime) {
		this.pollingTime = pollingTime;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public void setMsgNum(String msgNum) {
		this.msgNum = msgNum;
	}

	public void setAskUrl(String askUrl) {
		this.askUrl = askUrl;
	}

	public void setAskQuestionUrl(String askQuestionUrl) {
		this.askQuestionUrl = askQuestionUrl;
	}

	public void setKnowledgeUrl(String knowledgeUrl) {
		this.knowledgeUrl = knowledgeUrl;
	}

	public void setAgreementUrl(String agreementUrl) {
		this.agreementUrl = agreementUrl;
	}

	public void setAboutXqUrl(String aboutXqUrl) {
		this.aboutXqUrl = aboutXqUrl;
	}

	public void setIntegralUrl(String integralUrl) {
		this.integralUrl = integralUrl;
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

	public String getMsgNum() {
		return msgNum;
	}

	public String getAskUrl() {
		return askUrl;
	}

	public String getAskQuestionUrl() {
		return askQuestionUrl;
	}

	public String getKnowledgeUrl() {
		return knowledgeUrl;
	}

	public String getAgreementUrl() {
		return agreementUrl;
	}

	public String getAboutXqUrl() {
		return aboutXqUrl;
	}

	public String getIntegralUrl() {
		return integralUrl;
	}

	public UserInfoEntity getUserInfo() {
		return userInfo;
	}

	/**
	 * Profile of the polled user, reached through the outer userInfo field. Unlike the outer class
	 * it implements Serializable, and since every field is a String it serializes with no extra
	 * work.
	 */
	public static class UserInfoEntity implements Serializable {
		private String level;
		private String integral;
		private String uid;
		/**
		 * Underscored names such as backend_nickname and default_avatar keep that spelling in
		 * their getter and setter names.
		 */
		private String backend_nickname;
		private String default_avatar;
		private String sex;
		private String age;
		private String constellation;
		private String provinceName;
		private String levelName;
		private String constellationName;
		/**
		 * Held as text like every other profile field; no values are enforced.
		 */
		private String header_auditing;
		private String userstatus;                    //用户状态

		public String getUserstatus() {
			return userstatus;
		}

		public void setUserstatus(String userstatus) {
			this.userstatus = userstatus;
		}

		public void setHeader_auditing(String header_auditing) {
			this.header_auditing = header_auditing;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setBackend_nickname(String backend_nickname) {
			this.backend_nickname = backend_nickname;
		}

		public void setDefault_avatar(String default_avatar) {
			this.default_avatar = default_avatar;
		}

		public void setIntegral(String integral) {
			this.integral = integral;
		}

		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setConstellation(String constellation) {
			this.constellation = constellation;
		}

		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		public void setConstellationName(String constellationName) {
			this.constellationName = constellationName;
		}

		public String getHeader_auditing() {
			return header_auditing;
		}

		public String getUid() {
			return uid;
		}

		public String getBackend_nickname() {
			return backend_nickname;
		}

		public String getDefault_avatar() {
			return default_avatar;
		}

		public String getIntegral() {
			return integral;
		}

		public String getProvinceName() {
			return provinceName;
		}

		public String getSex() {
			return sex;
		}

		public String getAge() {
			return age;
		}

		public String getLevel() {
			return level;
		}

		public String getConstellation() {
			return constellation;
		}

		public String getLevelName() {
			return levelName;
		}

		public String getConstellationName() {
			return constellationName;
		}

	}

	/**
	 * These dyNewNum accessors sit after the nested class but belong to PollingResponse itself.
	 */
	public String getDyNewNum() {
		return dyNewNum;
	}

	public void setDyNewNum(String dyNewNum) {
		this.dyNewNum = dyNewNum;
	}

}
