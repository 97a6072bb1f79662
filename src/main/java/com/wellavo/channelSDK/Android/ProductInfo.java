/*
 * Immutable record of one purchasable item: id, name, description and price, all strings (a price
 * such as "6"). equals is not overridden, so two records are equal only when they are the same
 * object.
 */
package com.wellavo.channelSDK.Android;

public class ProductInfo
{
	private String productID;
	private String productName;
	private String productDes;
	private String productPrice;

	public ProductInfo(String _id, String _name, String _des, String _price)
	{
		productID = _id;
		productName = _name;
		productDes = _des;
		productPrice = _price;
	}

	public String getProductID()
	{
		return productID;
	}

	public String getProductName()
	{
		return productName;
	}

	public String getProductDes()
	{
		return productDes;
	}

	public String getProductPrice()
	{
		return productPrice;
	}
}
