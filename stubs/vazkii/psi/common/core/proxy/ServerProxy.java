// Stand-in for Psi's ServerProxy: the dedicated server's proxy, with nothing to set up.
package vazkii.psi.common.core.proxy;

public class ServerProxy implements IProxy {
}
