package app.core.common.shared.support.misc;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a user in JSON format.
 */
public class UserJson extends JSONObject {

  /**
   * The wrapped user.
   */
  public final UserInfo user;

  /**
   * Creates a JSON object holding the id of the given user under "userId".
   */
  public UserJson(UserInfo user) throws JSONException {
    this.user = user;
    // A null user fails here with NullPointerException, so no UserJson is returned.
    put("userId", user.userId);
  }
}
