// Stand-in for Minecraft's AttributeMap: the attributes one entity has.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(Collection<Attribute> attributes) {
        attributes.forEach(attribute -> instances.put(attribute, new AttributeInstance(attribute)));
    }

    public AttributeInstance getInstance(Attribute attribute) {
        return instances.get(attribute);
    }
}
