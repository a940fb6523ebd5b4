// ProtocolLib stand-in.
package com.comphenix.protocol.injector;

public enum GamePhase {
	LOGIN
}
