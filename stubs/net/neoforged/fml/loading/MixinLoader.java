// Stand-in for the loader's class transformation (mod loader): the JVM's system class loader here
// (-Djava.system.class.loader=net.neoforged.fml.loading.MixinLoader). It defines the classes found in the
// class path's folders (stand-in, mod, start example, tests) through Mixin's transformer, with the mixin config
// named by the [[mixins]] entry of the mod's META-INF/neoforge.mods.toml, and adds the constants of its enum
// extensions (enumExtensions file) to their enums; classes in jars (the served libraries) come from the parent.
// Service is the minimal Mixin service (see META-INF/services).
package net.neoforged.fml.loading;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class MixinLoader extends ClassLoader {
    private static MixinLoader instance;
    private IMixinTransformer transformer;
    private JsonArray extensions;

    public MixinLoader(ClassLoader parent) {
        super(parent);
        instance = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            URL url = name.startsWith(MixinLoader.class.getName()) ? null : getResource(name.replace('.', '/') + ".class");
            // Classes outside the class path's folders, such as those in jars, go to the parent
            // unchanged, so no mixin or enum extension reaches them, whereas NeoForge's loader
            // transforms the game's and mods' jar classes too.
            if (url == null || !url.getProtocol().equals("file")) return super.loadClass(name, resolve);
            byte[] bytes;
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
            bytes = extendEnum(name, weaver().transformClassBytes(name, name, bytes));
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    /** Mixin's transformer, started on the first class defined here: the loader's mixin step at game start. */
    private IMixinTransformer weaver() {
        if (transformer == null) {
            MixinBootstrap.init();
            // one JVM holds both sides, so the client mixins apply too
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            // Only the first [[mixins]] config in this one mods.toml is added, while NeoForge adds
            // every [[mixins]] entry of every loaded mod.
            Mixins.addConfiguration(modsToml("(?s)\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\""));
            transformer = ((Service) MixinService.getService()).transformer();
            MixinExtrasBootstrap.init();
        }
        return transformer;
    }

    /**
     * Adds each enum extension entry's constant to its enum: built at the end of the enum's static init from
     * the parameters of the entry's EnumProxy, appended to the values, and bound to the proxy.
     */
    private byte[] extendEnum(String className, byte[] bytes) {
        if (extensions == null) {
            try (InputStream in = getResourceAsStream(modsToml("enumExtensions\\s*=\\s*\"([^\"]+)\""))) {
                extensions = new JsonParser().parse(new String(in.readAllBytes())).getAsJsonObject().getAsJsonArray("entries");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        for (JsonElement element : extensions) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.get("enum").getAsString().equals(className.replace('.', '/'))) continue;
            ClassNode node = new ClassNode();
            new ClassReader(bytes).accept(node, 0);
            String self = "L" + node.name + ";", name = entry.get("name").getAsString(), ctor = entry.get("constructor").getAsString();
            // Parameters are read only as an object naming an EnumProxy field; NeoForge also
            // accepts a list of constant values or a factory method here, and either of those
            // forms ends in an exception in this stub.
            String proxyOwner = entry.getAsJsonObject("parameters").get("class").getAsString();
            String proxyField = entry.getAsJsonObject("parameters").get("field").getAsString();
            String proxy = "net/neoforged/fml/common/asm/enumextension/EnumProxy";
            node.fields.add(new FieldNode(ACC_PUBLIC | ACC_STATIC | ACC_FINAL | ACC_ENUM, name, self, null, null));
            InsnList code = new InsnList();
            code.add(new TypeInsnNode(NEW, node.name));
            code.add(new InsnNode(DUP));
            code.add(new LdcInsnNode(name));
            code.add(new FieldInsnNode(GETSTATIC, node.name, "$VALUES", "[" + self));
            code.add(new InsnNode(ARRAYLENGTH));
            Type[] args = Type.getArgumentTypes(ctor);
            for (int i = 0; i < args.length; i++) {
                code.add(new FieldInsnNode(GETSTATIC, proxyOwner, proxyField, "L" + proxy + ";"));
                code.add(new MethodInsnNode(INVOKEVIRTUAL, proxy, "getParameters", "()Ljava/util/List;"));
                code.add(new LdcInsnNode(i));
                code.add(new MethodInsnNode(INVOKEINTERFACE, "java/util/List", "get", "(I)Ljava/lang/Object;"));
                boolean bool = args[i].getSort() == Type.BOOLEAN, object = args[i].getSort() >= Type.ARRAY;
                code.add(new TypeInsnNode(CHECKCAST, object ? args[i].getInternalName() : bool ? "java/lang/Boolean" : "java/lang/Number"));
                if (!object) code.add(new MethodInsnNode(INVOKEVIRTUAL, bool ? "java/lang/Boolean" : "java/lang/Number",
                        args[i].getClassName() + "Value", "()" + args[i].getDescriptor()));
            }
            code.add(new MethodInsnNode(INVOKESPECIAL, node.name, "<init>", "(Ljava/lang/String;I" + ctor.substring(1)));
            code.add(new FieldInsnNode(PUTSTATIC, node.name, name, self));
            // $VALUES = Arrays.copyOf($VALUES, n + 1) with the new constant last
            code.add(new FieldInsnNode(GETSTATIC, node.name, "$VALUES", "[" + self));
            code.add(new FieldInsnNode(GETSTATIC, node.name, "$VALUES", "[" + self));
            code.add(new InsnNode(ARRAYLENGTH));
            code.add(new InsnNode(ICONST_1));
            code.add(new InsnNode(IADD));
            code.add(new MethodInsnNode(INVOKESTATIC, "java/util/Arrays", "copyOf", "([Ljava/lang/Object;I)[Ljava/lang/Object;"));
            code.add(new TypeInsnNode(CHECKCAST, "[" + self));
            code.add(new InsnNode(DUP));
            code.add(new FieldInsnNode(GETSTATIC, node.name, "$VALUES", "[" + self));
            code.add(new InsnNode(ARRAYLENGTH));
            code.add(new FieldInsnNode(GETSTATIC, node.name, name, self));
            code.add(new InsnNode(AASTORE));
            code.add(new FieldInsnNode(PUTSTATIC, node.name, "$VALUES", "[" + self));
            code.add(new FieldInsnNode(GETSTATIC, proxyOwner, proxyField, "L" + proxy + ";"));
            code.add(new FieldInsnNode(GETSTATIC, node.name, name, self));
            code.add(new MethodInsnNode(INVOKEVIRTUAL, proxy, "setValue", "(Ljava/lang/Enum;)V"));
            MethodNode clinit = node.methods.stream().filter(m -> m.name.equals("<clinit>")).findFirst().orElseThrow();
            AbstractInsnNode end = clinit.instructions.getLast();
            while (end.getOpcode() != RETURN) end = end.getPrevious();
            clinit.instructions.insertBefore(end, code);
            ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
            node.accept(writer);
            bytes = writer.toByteArray();
        }
        return bytes;
    }

    /** The first group of the pattern in the mod's mods.toml. */
    private String modsToml(String pattern) {
        try (InputStream in = getResourceAsStream("META-INF/neoforge.mods.toml")) {
            Matcher m = Pattern.compile(pattern).matcher(new String(in.readAllBytes()));
            if (!m.find()) throw new IllegalStateException("No " + pattern + " in the mods.toml");
            return m.group(1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Mixin service of this loader: classes and their bytes from the class path, global properties in a map. */
    public static class Service extends MixinServiceAbstract
            implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
        private static final Map<String, Object> PROPERTIES = new HashMap<>();

        record Key(String name) implements IPropertyKey {
        }

        /** Mixin starts here when the game is loading, with every mod's config: its default phase. */
        @Override
        public MixinEnvironment.Phase getInitialPhase() {
            return MixinEnvironment.Phase.DEFAULT;
        }

        IMixinTransformer transformer() {
            return getInternal(IMixinTransformerFactory.class).createTransformer();
        }

        @Override
        public String getName() {
            return "MixinLoader";
        }

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public IClassProvider getClassProvider() {
            return this;
        }

        @Override
        public IClassBytecodeProvider getBytecodeProvider() {
            return this;
        }

        @Override
        public ITransformerProvider getTransformerProvider() {
            return null;
        }

        @Override
        public IClassTracker getClassTracker() {
            return null;
        }

        @Override
        public IMixinAuditTrail getAuditTrail() {
            return null;
        }

        @Override
        public Collection<String> getPlatformAgents() {
            return List.of();
        }

        @Override
        public IContainerHandle getPrimaryContainer() {
            return new ContainerHandleVirtual(getName());
        }

        @Override
        public InputStream getResourceAsStream(String name) {
            return instance.getResourceAsStream(name);
        }

        @Override
        public URL[] getClassPath() {
            return new URL[0];
        }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return Class.forName(name, true, instance);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, instance);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, instance);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
                throws ClassNotFoundException, IOException {
            // runTransformers is ignored and the node always comes from the class file's own
            // bytes, whereas NeoForge's Mixin service can run the loader's other transformers
            // first when asked.
            try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, readerFlags);
                return node;
            }
        }

        @Override
        public IPropertyKey resolveKey(String name) {
            return new Key(name);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) {
            return (T) PROPERTIES.get(((Key) key).name());
        }

        @Override
        public void setProperty(IPropertyKey key, Object value) {
            PROPERTIES.put(((Key) key).name(), value);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) PROPERTIES.getOrDefault(((Key) key).name(), defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = PROPERTIES.get(((Key) key).name());
            return value != null ? value.toString() : defaultValue;
        }
    }
}
