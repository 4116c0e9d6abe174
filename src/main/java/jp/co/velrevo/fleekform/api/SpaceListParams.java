/*
 * Builds the query parameters for a paged, sorted search scoped to one space. It combines the
 * space id with fixed search, paging, sort and scope settings, and stores every value as a string.
 * Only the first page is requested, because page is set to 1 in the constructor. Lookups and
 * removals accept only String keys.
 */
package jp.co.velrevo.fleekform.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

public final class SpaceListParams
  extends HashMap
{
  final String spaceId;
  /**
   * This is always 1 because the field is final and set once, so every instance asks for the first
   * page.
   */
  final int page;
  
  SpaceListParams(String spaceId)
  {
    this.spaceId = spaceId;
    this.page = 1;
    put("spaceId", this.spaceId);
    put("searchstr", "");
    put("asrt", "");
    // Numbers are stored as strings like every other value: "rows" is "20" and "page" is
    // String.valueOf(1), which is "1".
    put("rows", "20");
    put("page", String.valueOf(this.page));
    put("sord", "desc");
    put("subspaceonly", "false");
    put("searchtype", "NORMAL");
    put("latestonly", "true");
    // Flags are sent as the strings "true" and "false". Every scope flag here is "true" except
    // "spaceAll".
    put("spaceAll", "false");
    put("spaceMy", "true");
    put("spaceCollaboration", "true");
    put("spaceCompany", "true");
    put("spaceArchive", "true");
    put("spaceGarbage", "true");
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
