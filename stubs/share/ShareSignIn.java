// Stand-in for the share service's sign-in, which this project does not include: it refuses every sign-in.
package share;

public class ShareSignIn {

	/**
	 * Always false: there is no account service behind this stand-in.
	 */
	public static boolean signIn() {
		return false;
	}
}
