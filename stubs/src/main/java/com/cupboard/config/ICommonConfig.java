// Stand-in for Cupboard's ICommonConfig: a config that turns itself into JSON and back.
package com.cupboard.config;

import com.google.gson.JsonObject;

public interface ICommonConfig {
	JsonObject serialize();

	void deserialize(JsonObject data);
}
