/*
 * Builds the login request parameters from the user id, device and password, plus an optional
 * Salesforce token, and always sends "ja" as the language. The token is included only when
 * Salesforce use is on and the token is non-empty. Lookups and removals accept only String keys
 * and treat other keys as absent.
 */
package jp.co.velrevo.fleekform.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class LoginParams
  extends HashMap
{
  final String userId;
  final String device;
  final String password;
  final boolean useSalesforce;
  final String sfToken;
  
  LoginParams(String userId, String device, String password, boolean useSalesforce, String sfToken)
  {
    this.userId = userId;
    this.device = device;
    this.password = password;
    this.useSalesforce = useSalesforce;
    this.sfToken = sfToken;
    put("id", this.userId);
    put("lang", "ja");
    put("device", this.device);
    put("pw", this.password);
    // All three conditions must hold. A false useSalesforce, a null token or an empty token ""
    // each leave the "sftoken" key out, which gives four entries instead of five.
    if ((useSalesforce) && (sfToken != null) && (sfToken.length() != 0)) {
      put("sftoken", sfToken);
    }
  }
  
  @Override
  public final boolean containsKey(Object key)
  {
    if (!(key instanceof String)) {
      return false;
    }
    return super.containsKey((String)key);
  }
  
  @Override
  public final boolean containsValue(Object value)
  {
    if (!(value instanceof String)) {
      return false;
    }
    return super.containsValue((String)value);
  }
  
  @Override
  public final Set entrySet()
  {
    return super.entrySet();
  }
  
  @Override
  public final Object get(Object key)
  {
    if (!(key instanceof String)) {
      return null;
    }
    return (String)super.get((String)key);
  }
  
  @Override
  public final Object getOrDefault(Object key, Object defaultValue)
  {
    if (!(key instanceof String)) {
      return defaultValue;
    }
    // A String key needs a String or null default here, because the default is cast before the
    // lookup.
    return (String)super.getOrDefault((String)key, (String)defaultValue);
  }
  
  @Override
  public final Set keySet()
  {
    return super.keySet();
  }
  
  @Override
  public final Object remove(Object key)
  {
    if (!(key instanceof String)) {
      return null;
    }
    return (String)super.remove((String)key);
  }
  
  @Override
  public final boolean remove(Object key, Object value)
  {
    if ((!(key instanceof String)) || (!(value instanceof String))) {
      return false;
    }
    return super.remove((String)key, (String)value);
  }
  
  @Override
  public final int size()
  {
    return super.size();
  }
  
  @Override
  public final Collection values()
  {
    return super.values();
  }
}
