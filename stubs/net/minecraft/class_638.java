// Stand-in for Minecraft's ClientWorld (class_638): world time and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class class_638 extends class_1937 {
    private long time;
    private final List<class_1297> entities = new ArrayList<>();

    public long method_8510() { return time; }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && e.method_5829().intersects(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        }
        return found;
    }

    public void addEntity(class_1297 entity) { entities.add(entity); }

    public List<class_1542> items() { return entities.stream().filter(class_1542.class::isInstance).map(class_1542.class::cast).toList(); }

    /** Advances world time and every item's age. */
    public void tick() {
        time++;
        // Only items tick, inside the world tick; ClientWorld ticks all entities in a separate
        // tickEntities call.
        for (class_1542 item : items()) item.tick();
    }
}
