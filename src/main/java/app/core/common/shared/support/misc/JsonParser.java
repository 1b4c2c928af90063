package app.core.common.shared.support.misc;

import org.json.JSONException;
import org.json.JSONObject;

/** A parser of JSON encoded data. */
public interface JsonParser {

  /**
   * May throw JSONException from the org.json accessors when the object lacks expected data.
   */
  ParsedResult parse(ParseContext context, JSONObject json) throws JSONException;
}
