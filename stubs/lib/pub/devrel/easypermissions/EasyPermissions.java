// Stand-in for EasyPermissions (pub.devrel.easypermissions): the served 3.0.0 needs AndroidX at run time, which this support-library app lacks.
package pub.devrel.easypermissions;

public class EasyPermissions {
    /**
     * The library hands the results to receivers implementing its PermissionCallbacks and to their
     * methods annotated @AfterPermissionGranted; the app's receivers have neither, so nothing is told.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
    }
}
