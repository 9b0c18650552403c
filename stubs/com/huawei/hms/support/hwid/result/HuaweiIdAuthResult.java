/*
 * Stand-in for HMS Core (HUAWEI ID sign-in): the result the sign-in screen returns as JSON in the intent
 * extra "HUAWEIID_SIGNIN_RESULT". Written for this project. JSON shape:
 * {"status":{"statusCode":0,"statusMessage":"..."},"huaweiId":{"displayName":"...","openId":"..."}}
 * ("huaweiId" only when the status is 0).
 */
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiIdAuthResult {

    private Status status;
    private AuthHuaweiId huaweiId;

    public HuaweiIdAuthResult() {
    }

    public HuaweiIdAuthResult(Status status, AuthHuaweiId huaweiId) {
        this.status = status;
        this.huaweiId = huaweiId;
    }

    public HuaweiIdAuthResult fromJson(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("sign-in result is null");
        }
        JSONObject o = new JSONObject(json);
        JSONObject s = o.getJSONObject("status");
        Status parsedStatus = new Status(s.getInt("statusCode"), s.optString("statusMessage", null));
        AuthHuaweiId parsedId = null;
        JSONObject id = o.optJSONObject("huaweiId");
        if (id != null) {
            parsedId = new AuthHuaweiId(id.optString("displayName", ""), id.optString("openId", ""));
        }
        return new HuaweiIdAuthResult(parsedStatus, parsedId);
    }

    public String toJson() throws JSONException {
        JSONObject o = new JSONObject();
        JSONObject s = new JSONObject();
        s.put("statusCode", status == null ? 0 : status.getStatusCode());
        if (status != null && status.getStatusMessage() != null) {
            s.put("statusMessage", status.getStatusMessage());
        }
        o.put("status", s);
        if (huaweiId != null) {
            JSONObject id = new JSONObject();
            id.put("displayName", huaweiId.getDisplayName());
            id.put("openId", huaweiId.getOpenId());
            o.put("huaweiId", id);
        }
        return o.toString();
    }

    public Status getStatus() {
        return status;
    }

    public AuthHuaweiId getHuaweiId() {
        return huaweiId;
    }
}
