/*
 * Holds the maps receive permission name as a string constant.
 */
package sollelin.com.firstaidpadi;

public final class Manifest {

  public static final class permission {
    public static final String MAPS_RECEIVE="sollelin.com.firstaidpadi.permission.MAPS_RECEIVE";
  }
}
