/*
 * Returns products parsed by ProductsXmlParser from the given stream, with an empty base path and
 * this instance's device-class list.
 */
package com.huawei.netopen.mobile.sdk.plugin.model.xml;

import com.huawei.netopen.mobile.sdk.plugin.model.DeviceClass;
import com.huawei.netopen.mobile.sdk.plugin.model.IModelService;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ModelServiceImpl implements IModelService {

	private List<DeviceClass> deviceClasses = new ArrayList<>();

	@Override
	public Products getProducts(InputStream is) {
		// Builds a new parser on each call; a null list is replaced by an empty one.
		return new ProductsXmlParser("", is, deviceClasses == null ? new ArrayList<DeviceClass>(0) : deviceClasses)
				.parser();
	}

}
