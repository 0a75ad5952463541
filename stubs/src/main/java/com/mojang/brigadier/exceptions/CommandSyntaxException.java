// Stand-in for Brigadier's CommandSyntaxException: command text that names no command or carries a bad argument.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
