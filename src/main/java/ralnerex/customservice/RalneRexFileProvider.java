/*
 * Subclasses the support library FileProvider without changes, giving the service a provider class
 * of its own.
 */
package ralnerex.customservice;

import android.support.v4.content.FileProvider;

public class RalneRexFileProvider extends FileProvider {

}
