/*
 * Persists orders as a JSON array string in private SharedPreferences under one key, and reads
 * them back as a TreeSet ordered newest first by time. saveOrderTreeSet loads the stored set and
 * keeps only incoming orders whose cpordeid is not already present. It then writes just those
 * orders as the whole new value of the key. loadOrderTreeSet rebuilds orders from that array.
 * getFirstOrderToSetOrderStatus takes the newest loaded order and passes it on for a status check
 * when its isEscalation flag is 0.
 */
package com.dalmeza.sdk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderSaveUtils {

	 private static final String PREF_NAME = "OrderSaveUtils";
	    private static final String KEY_TREESET = "OrderSaveUtilsorders";

	// 保存时如果订单存在就不保存了
	public static void saveOrderTreeSet(Context context, TreeSet<OrderUtilsOrder> orderTreeSet) {

		JSONArray jsonArray = new JSONArray();
		// Duplicate check compares cpordeid against each stored order. For example, 3 incoming and
		// 5 stored orders take up to 15 string comparisons.
		TreeSet<OrderUtilsOrder> savedOrders = loadOrderTreeSet(context);
		for (OrderUtilsOrder order : orderTreeSet) {
			boolean isExist = false;
			// A null load means nothing is stored yet, so every incoming order counts as new.
			for (OrderUtilsOrder savedOrder : savedOrders == null ? new TreeSet<OrderUtilsOrder>() : savedOrders) {
				if (savedOrder.getCpordeid().equals(order.getCpordeid())) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				JSONObject jsonObject = new JSONObject();
				// A JSONException here drops only this order; the rest are still written.
				try {
					jsonObject.put("cpordeid", order.getCpordeid());
					jsonObject.put("qianqiorderid", order.getQianqiorderid());
					jsonObject.put("money", order.getMoney());
					jsonObject.put("time", order.getTime());

					jsonArray.put(jsonObject);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		// The value is replaced, not merged. If stored ids are {A} and incoming ids are {A, B},
		// the key afterwards holds only B.
		edit.putString(KEY_TREESET, jsonArray.toString());
		edit.apply();
	}

	public static void saveOrderTreeSet(Context context, String qianqiorderid) {
	}

	public static TreeSet<OrderUtilsOrder> loadOrderTreeSet(Context context) {
		TreeSet<OrderUtilsOrder> orders = new TreeSet<>();
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String jsonString = preferences.getString(KEY_TREESET, "");
		// Returns null rather than an empty set when the key is missing or empty, so callers must
		// null-check.
		if (TextUtils.isEmpty(jsonString)) {
			return null;
		}
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray(jsonString);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String cpordeid = jsonObject.getString("cpordeid");
				String qianqiorderid = jsonObject.getString("qianqiorderid");
				String money = jsonObject.getString("money");
				// isEscalation is not in the JSON, so each loaded order keeps the default 0.
				long time = jsonObject.getLong("time");
				OrderUtilsOrder sorder = new OrderUtilsOrder(cpordeid, qianqiorderid, money, time);
				// TreeSet dedups by compareTo, so a second order with the same time as one already
				// added is silently skipped.
				orders.add(sorder);
			}
		} catch (JSONException e) {
			// On a malformed entry, parsing stops and the orders read so far are returned.
			e.printStackTrace();
		}

		return orders;
	}

	public static void removelastorder(TreeSet<OrderUtilsOrder> orders) {
		// 检查订单数量是否多于4个
		if (orders.size() > 4) {
			// 获取最后一个订单
			OrderUtilsOrder lastOrder = orders.last();
			orders.remove(lastOrder);
			System.out.println("Successfully removed the last order.");
		} else {
			System.out.println("Order count is not more than 4, no need to remove the last order.");
		}
	}

	/**
	 * 获取第一个元素对订单状态 如果为0 查询
	 * 
	 * @param context
	 */
	public static void getFirstOrderToSetOrderStatus(Context context) {
		TreeSet<OrderUtilsOrder> savedOrders = new TreeSet<>();
		savedOrders = loadOrderTreeSet(context);
		// A null result means nothing has been saved; an empty set means the array had no entries.
		if (savedOrders != null && !savedOrders.isEmpty()) {
			// first() is the order with the largest time, given the reversed compareTo.
			OrderUtilsOrder firstOrder = savedOrders.first();
			if (firstOrder.getIsEscalation() == 0) {
				checkOrderStausFromNet(context, firstOrder);
			}
		}
	}

	public static void checkOrderStausFromNet(Context context, OrderUtilsOrder firstOrder) {

	}
}
