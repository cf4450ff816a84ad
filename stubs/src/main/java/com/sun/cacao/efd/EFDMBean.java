/*
 * Stand-in for the agent container's (cacao) event dispatcher interface.
 */
package com.sun.cacao.efd;

public interface EFDMBean {
}
