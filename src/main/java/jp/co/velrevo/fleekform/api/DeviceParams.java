/*
 * Builds the string-keyed parameters for a device registration request. The constructor puts six
 * entries: the given device type and OS version, a device name made from the type and the
 * session's login user id, a fixed OS type, an empty comment and the notification id from
 * PrefsStore. The overridden map methods limit every lookup, containment check and removal to
 * String keys, so any other key type reads as absent.
 */
package jp.co.velrevo.fleekform.api;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import jp.co.velrevo.fleekform.PrefsStore;
import jp.co.velrevo.fleekform.callbacks.FleekForm;

public final class DeviceParams
  extends HashMap
{
  /**
   * These are also kept as fields, and the constructor copies each one into the map under a key of
   * the same name.
   */
  final String deviceType;
  final String osVersion;
  
  DeviceParams(String deviceType, String osVersion)
  {
    this.deviceType = deviceType;
    this.osVersion = osVersion;
    
    put("comment", "");
    
    // device name is the device type followed by the stored login user id
    StringBuilder deviceName = new StringBuilder().append(this.deviceType);
    // The login user id stored at login is read here. LoginHandler sets it before it calls
    // registerDevice.
    String loginUserId = FleekForm.getSession().getLoginUserId();
    // A null user id throws a null-pointer exception here, which stops StringBuilder from
    // appending the text "null". The session must therefore hold a login user id before this runs.
    if (loginUserId == null) {
      Intrinsics.throwNpe();
    }
    // No separator is added: deviceType "Pixel 7" and user id "u123" give deviceName "Pixel 7u123".
    put("deviceName", deviceName.append(loginUserId).toString());
    put("deviceType", this.deviceType);
    put("osVersion", this.osVersion);
    put("osType", "Android");
    put("notificateId", PrefsStore.getNotificationId());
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
    // With a String key, the default is cast to String before the lookup, so it must be a String
    // or null.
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
