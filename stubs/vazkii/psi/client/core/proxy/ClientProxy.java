// Stand-in for Psi's client proxy, which this project's ClientProxy extends.
package vazkii.psi.client.core.proxy;

import vazkii.psi.common.core.proxy.IProxy;

public class ClientProxy implements IProxy {
}
