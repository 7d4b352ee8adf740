package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.sale.model.Customer;

import java.util.Objects;

/**
 * 客户统计: number of customers of one membership card type with one intention.
 */
public class CustomerStatistics {

	// 会籍卡类型
	private MemberShipCardType cardType;
	// 意向
	private Customer.Intention intention;
	// 客户数
	private Integer count;

	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	public Customer.Intention getIntention() {
		return intention;
	}

	public void setIntention(Customer.Intention intention) {
		this.intention = intention;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Card type of a row: key and name of a sale_membershipcardtype row.
	 */
	public static class MemberShipCardType {
		private Long pkMemberShipCardType;
		private String name;

		/**
		 * Both fields are taken as given. A header value needs only the matching key to equal a
		 * row's value.
		 */
		public MemberShipCardType(Long pkMemberShipCardType, String name) {
			this.pkMemberShipCardType = pkMemberShipCardType;
			this.name = name;
		}

		public Long getPkMemberShipCardType() {
			return pkMemberShipCardType;
		}

		public void setPkMemberShipCardType(Long pkMemberShipCardType) {
			this.pkMemberShipCardType = pkMemberShipCardType;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Equal when the keys are equal, so a value read from SQL matches the header value built
		 * from the entity (the cross report compares them with Objects.equals).
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			// Any object that is not a MemberShipCardType, including null, is unequal.
			if (!(obj instanceof MemberShipCardType)) {
				return false;
			}
			// Only the key counts: equal keys with different names are equal, and two null keys
			// are equal too.
			return Objects.equals(pkMemberShipCardType, ((MemberShipCardType) obj).pkMemberShipCardType);
		}

		@Override
		public int hashCode() {
			// Hashes the same key that equals compares, so HashMap lookups agree with equals.
			return Objects.hashCode(pkMemberShipCardType);
		}
	}
}
