/*
 * JPA entity for a sellable item, stored in table consume_wares and indexed by Hibernate Search,
 * so its @Field properties are full-text searchable. Each item belongs to one WaresClass, whose
 * indexed fields are embedded in the item's search document. It also carries charging limits, a
 * price, a currency and a unit of measure. The two nested enums give each constant a display
 * label, are stored by name, are indexed through EnumBridge and are written to JSON through
 * EnumSerializer. The version field lets JPA detect concurrent updates.
 */
package com.evvirio.elcms.consume.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 商品
 */
@Entity
@Table(name="consume_wares")
@Indexed
public class Wares extends BaseModel{

	private static final long serialVersionUID = -5389762055808609584L;
	@Column(length = 1023)
	@Field
	private String 			description; //描述  
	
	/**
	 * Generated key that also serves as the search document id, so it stays null until the entity
	 * is first persisted.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long 			pkWares;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkWaresClass")
	@IndexedEmbedded
	private WaresClass 		waresClass; //商品分类class
	@Column(nullable=false)
	@Field
	private String 			code;
	@Column(nullable=false)
	@Field
	private String 			name;	
	@Column
	@Field
	private String 			barcode; //条形码
	/**
	 * Required flag; nothing in this class checks maxFees or minFees against it.
	 */
	@Column(nullable=false)
	@Field
	private Boolean 		ifCharge;
	@Column
	@Field
	private Float 			maxFees;
	@Column
	@Field
	private Float			minFees;
	@Column
	@Field
	private String 			brand; //品牌
	@Column
	@Field
	private Float 			price;
	@Column
	@Field
	private String 			origin; //产地
	/**
	 * Optimistic-lock counter managed by JPA: it is bumped on each update, and an update carrying
	 * a stale value is rejected, so a detached copy must keep the value it was loaded with.
	 */
	@Version
	private Integer 		version;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getPkWares() {
		return pkWares;
	}

	public void setPkWares(Long pkWares) {
		this.pkWares = pkWares;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Boolean getIfCharge() {
		return ifCharge;
	}

	public void setIfCharge(Boolean ifCharge) {
		this.ifCharge = ifCharge;
	}

	public Float getMaxFees() {
		return maxFees;
	}

	public void setMaxFees(Float maxFees) {
		this.maxFees = maxFees;
	}

	public Float getMinFees() {
		return minFees;
	}

	public void setMinFees(Float minFees) {
		this.minFees = minFees;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public WaresClass getWaresClass() {
		return waresClass;
	}

	public void setWaresClass(WaresClass waresClass) {
		this.waresClass = waresClass;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public Float getPrice() {
		return price;
	}

	public void setPrice(Float price) {
		this.price = price;
	}
	
	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}
	
	/**
	 * Stored as the constant name, so renaming a constant leaves existing rows unreadable while
	 * reordering constants is harmless.
	 */
	@Enumerated(EnumType.STRING)//name
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Currency currency;
	/**
	 * display holds the label shown to users, and EnumSerializer decides how constants appear in
	 * JSON.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Currency{
		RMB("人民币"),    
	    USD("美元"),    
	    HKD("港币"),
	    EUR("欧元"),
	    JPY("日元"),
	    TWD("台币"),
	    KRW("韩元"),
	    AUD("澳元"),
	    CAD("加元"),
	    GBP("英镑");
		
		private String display;

		private Currency(String display){
			this.display = display;
		}
		
		public String getDisplay() {
			return display;
		}
	};
	
	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
	
	/**
	 * Unit of measure, stored, indexed and serialized the same way as currency.
	 */
	@Enumerated(EnumType.STRING)//name
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Wares.Measurements measurements;
	@JsonSerialize(using = EnumSerializer.class)
	public enum Measurements{
		Singleton("个"),    
	    Set("套"),    
	    Once("次"),
	    Piece("件"),
	    Part("份"),
	    People("人次"),
	    Box("盒"),
	    Packet("包"),
	    Kg("公斤"),
	    Day("天"),
	    Week("周"),
	    Month("月");
		
		private String display;

		private Measurements(String display){
			this.display = display;
		}
		
		public String getDisplay() {
			return display;
		}
	};
	
	public Measurements getMeasurements() {
		return measurements;
	}

	public void setMeasurements(Measurements measurements) {
		this.measurements = measurements;
	}
	
	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}
}
