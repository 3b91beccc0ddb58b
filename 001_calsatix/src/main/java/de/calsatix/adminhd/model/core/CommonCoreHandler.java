package de.calsatix.adminhd.model.core;

import de.calsatix.adminhd.model.ModelBase;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.model.config.ConfigData;

public final class CommonCoreHandler extends ModelBase {
	public CommonCoreHandler(SuperModel superModel, ConfigData configData) {
		super(superModel, configData);
	}
}
