// Stand-in for Brigadier's ArgumentType: turns one word of command text into a value, or fails with a syntax error.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	T parse(String word) throws CommandSyntaxException;
}
