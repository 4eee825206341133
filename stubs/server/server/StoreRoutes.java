/*
 * Replacement for the app's backend (not available): the store profile, certification, file and
 * address endpoints of MockServer. No reviewer: a submitted certification is approved at once;
 * the OCR recognises nothing (the fields are typed by hand). Uploaded files are kept and served
 * by this server, which also stands for the object store that getAliOss names.
 */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static server.MockServer.BUCKET;
import static server.MockServer.Refused;
import static server.MockServer.array;
import static server.MockServer.copy;
import static server.MockServer.i;
import static server.MockServer.now;
import static server.MockServer.ok;
import static server.MockServer.s;

/**
 * Registers handlers that edit the caller's merchant row and the shared "addresses" table, and
 * that keep uploads in srv.files keyed by path. The upload answer gives both the full URL and the
 * bare path, and the OCR handler looks up that bare path. Profile and certification copy only the
 * request fields named in PROFILE_FIELDS or AUTH_FIELDS. certify sets businessState to 2, which
 * authentication then refuses and authenticationUpgrade requires, together with type "1". Address
 * handlers check ownership by userId through ownAddress. address clears isDefault on the user's
 * other addresses when the saved one is marked "1".
 */
final class StoreRoutes {

    static final String PROFILE_FIELDS = "dzEmail,contacts,contactsPhone,content,businessName,businessPicture,businessBackground,businessAddress";
    static final String AUTH_FIELDS = "numberBack,numberJust,subjectName,subjectCode,subjectOffice,type,commodityClassids,"
            + "businessName,subjectPhone,subjectTime,subjectAddress,authPicture,authLogo,authName,authAddress,authTime,authCode,authPerson";

    static void register(MockServer srv) {
        addresses(srv);
        srv.post("/business/authentication/UpdateBusiness", r -> {
            JsonObject m = srv.merchant(r);
            copy(r.p, m, PROFILE_FIELDS);
            return ok();
        });
        // No reviewer: a submitted certification is approved at once.
        srv.post("/business/authentication/authentication", r -> {
            JsonObject m = srv.merchant(r);
            if (i(m, "businessState") == 2) {
                throw new Refused("店铺已认证");
            }
            return certify(srv, r, m);
        });
        srv.post("/business/authentication/authenticationUpgrade", r -> {
            JsonObject m = srv.merchant(r);
            if (i(m, "businessState") != 2 || !s(m, "type").equals("1")) {
                throw new Refused("只有已认证的个人店铺可以升级");
            }
            return certify(srv, r, m);
        });
        srv.post("/file/sensitiveUpload", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                throw new Refused("请选择图片");
            }
            String path = "/files/" + srv.id() + "-" + r.s("file").replaceAll("[^\\w.-]", "");
            srv.files.put(path, file);
            JsonObject data = new JsonObject();
            data.addProperty("normal", r.base + path);
            data.addProperty("encryption", path);
            return ok(data);
        });
        // OCR recognises nothing: every field comes back empty and is typed by hand.
        srv.post("/business/authentication/Imginformation", r -> {
            if (!srv.files.containsKey(r.s("imgUrl"))) {
                throw new Refused("图片不存在");
            }
            String fields = r.s("type").equals("1") ? "name,idNumber,address"
                    : r.s("type").equals("4") ? "validPeriod,issueAuthority"
                    : "companyName,businessAddress,legalPerson,creditCode,validPeriod";
            JsonObject data = new JsonObject();
            for (String f : fields.split(",")) {
                data.addProperty(f, "");
            }
            return ok(data);
        });
        srv.get("/business/commodityclass/getAllClass", r -> ok(array(srv.t("classes"))));
        // Upload credentials for the object store, which this server serves over HTTPS (bucket BUCKET).
        srv.get("/ali/getAliOss", r -> {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            String expiration = iso.format(new Date(System.currentTimeMillis() + 3600000));
            String[] keys = {"accessKeyId", "accessKeySecret", "securityToken", "expiration", "bucketName", "endpoint"};
            String[] resultKeys = {"AccessKeyId", "AccessKeySecret", "SecurityToken", "Expiration", "bucket", "endpoint"};
            String[] values = {"local", "local", "local", expiration, BUCKET, srv.objectStoreUrl()};
            JsonObject data = new JsonObject();
            JsonObject result = new JsonObject();
            for (int k = 0; k < keys.length; k++) {
                data.addProperty(keys[k], values[k]);
                result.addProperty(resultKeys[k], values[k]);
            }
            JsonObject answer = ok(data);
            answer.add("result", result);
            return answer;
        });
    }

    static void addresses(MockServer srv) {
        srv.post("/userAddress/addAddress", r -> {
            JsonObject m = srv.merchant(r);
            JsonObject a = new JsonObject();
            a.addProperty("addressId", srv.id());
            a.add("userId", m.get("userId"));
            a.add("businessId", m.get("businessId"));
            address(srv, r, a);
            srv.t("addresses").add(a);
            return ok(a);
        });
        srv.post("/userAddress/updateAddress", r -> {
            address(srv, r, ownAddress(srv, r));
            return ok();
        });
        srv.get("/userAddress/addressLists", r -> ok(array(srv.rows("addresses", "userId", s(srv.merchant(r), "userId")))));
        srv.get("/userAddress/delAddress", r -> {
            srv.t("addresses").remove(ownAddress(srv, r));
            return ok();
        });
    }

    static JsonObject ownAddress(MockServer srv, MockServer.Req r) {
        JsonObject a = srv.find("addresses", "addressId", r.s("addressId"));
        if (a == null || !s(a, "userId").equals(s(srv.merchant(r), "userId"))) {
            throw new Refused("地址不存在");
        }
        return a;
    }

    /** Stores the address fields; a new default address ends the old default. */
    static void address(MockServer srv, MockServer.Req r, JsonObject a) {
        if (r.s("contacts").isEmpty() || r.s("phone").isEmpty() || r.s("address").isEmpty()) {
            throw new Refused("请填写联系人、电话和地址");
        }
        copy(r.p, a, "address,houseNumber,contacts,phone,difference,isDefault");
        if (r.s("isDefault").equals("1")) {
            for (JsonObject other : srv.rows("addresses", "userId", s(a, "userId"))) {
                if (other != a) {
                    other.addProperty("isDefault", "0");
                }
            }
        }
    }

    static JsonObject certify(MockServer srv, MockServer.Req r, JsonObject m) {
        copy(r.p, m, AUTH_FIELDS);
        for (JsonObject c : srv.t("classes")) {
            if (s(c, "id").equals(r.s("commodityClassids"))) {
                m.addProperty("commodityClassName", s(c, "name"));
            }
        }
        m.addProperty("businessState", 2);
        m.addProperty("isAuth", 1);
        m.addProperty("businessDescribe", "");
        m.addProperty("stateDate", now());
        return ok();
    }
}
