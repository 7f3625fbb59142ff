// Android build steps Maven has no plugin for; gmavenplus runs this in the `initialize` phase.
//  1. Resolve the libraries in the property android.dependencies (AARs and jars) with their whole graph:
//     their POMs name AAR dependencies without <type>aar</type>, which plain Maven cannot resolve.
//     Versions as Gradle picks them: the highest met wins, AndroidX same-group constraints (the
//     <dependencyManagement> in their POMs) count; the project's <dependencyManagement> (BOMs too) is forced.
//  2. Unpack every AAR (also those Maven resolved itself, e.g. androidx.test:monitor) to target/aars and
//     put its classes.jar and libs/*.jar on the compile and test class path (target/aars/classpath.txt).
//  3. aapt: merge the app's and the AARs' resources into target/resources.ap_ and write R.java for the
//     app and for every AAR package that has resources (target/generated-sources/r, compiled as sources).
//  4. Write com/android/tools/test_config.properties: Robolectric's pointer to manifest and resources.
//  0. Copy src/main/java to target/src-main (the pom's source directory), less the first-commit files
//     that README.md lists under "Files left out of the build": the one exclusion list.
// Properties: android.dependencies (lines group:artifact[:version][:scope]), android.framework (aapt -I:
// a file or group:artifact:version), optional android.manifest, android.res, android.aapt.
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.model.Resource
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.collection.DependencyCollectionException
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import java.util.zip.ZipFile

def props = project.properties
def target = new File(project.build.directory)
def system = session.container.lookup(RepositorySystem)
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def repos = project.remoteProjectRepositories
def newer = { String x, String y -> new ComparableVersion(x) <=> new ComparableVersion(y) }
def ga = { a -> a.groupId + ':' + a.artifactId }
def fail = { msg -> throw new org.apache.maven.plugin.MojoFailureException(msg) }
def raw = new DefaultRepositorySystemSession(session.repositorySession)
raw.dependencyGraphTransformer = null             // keep every version in the graph; we pick below
raw.ignoreArtifactDescriptorRepositories = true   // only the project's repositories, not those in POMs

// ---- 0. the sources that compile: src/main/java less README.md's list --------------------------
def readme = new File(project.basedir, 'README.md')
def leftOut = [] as Set
if (readme.exists()) {
    def section = (readme.getText('UTF-8') =~ /(?ms)^## Files left out of the build\s*$(.*?)(?=^## |\z)/)
    if (section.find()) (section.group(1) =~ /(?m)^- `([^`]+)`/).each { leftOut << it[1] }
}
def srcRoot = new File(project.basedir, 'src/main/java')
def srcOut = new File(project.build.sourceDirectory)
srcOut.deleteDir()
def kept = 0
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = project.basedir.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (leftOut.contains(rel)) return
    def out = new File(srcOut, srcRoot.toPath().relativize(f.toPath()).toString())
    out.parentFile.mkdirs(); out.bytes = f.bytes; kept++
}
leftOut.findAll { !new File(project.basedir, it).exists() }.each { log.warn("README.md leaves out $it, which does not exist") }
log.info("sources: $kept files compiled, ${leftOut.size()} left out (README.md)")

// ---- 1. resolve android.dependencies -------------------------------------------------------------
def forced = [:]                                  // g:a -> version
project.dependencyManagement?.dependencies?.each { forced[ga(it)] = it.version }
def rootVersion = [:], rootScope = [:]
(props['android.dependencies'] ?: '').split(/[\s,]+/).findAll { it }.each { line ->
    def p = (line.split(':', -1) as List) + ['', '']
    def k = p[0] + ':' + p[1]
    rootVersion[k] = p[2] ?: forced[k] ?: fail("android.dependencies: no version for $k (give one or manage it)")
    rootScope[k] = p[3] ?: 'compile'
}
def pins = [:], kids, seen, chosen, wanted, problems, nodes
for (round in 1..10) {
    def fixed = pins + forced
    def roots = rootVersion.collect { k, v -> new Dependency(new DefaultArtifact(k + ':' + (fixed[k] ?: v)), 'compile') }
    def managed = fixed.collectMany { k, v -> ['jar', 'aar'].collect { ext ->
        def (g, a) = k.split(':'); new Dependency(new DefaultArtifact(g, a, ext, v), null) } }
    def rootNode; problems = []
    try {
        rootNode = system.collectDependencies(raw, new CollectRequest(roots, managed, repos)).root
    } catch (DependencyCollectionException e) { rootNode = e.result.root; problems = e.result.exceptions }
    kids = [:].withDefault { [] as Set }          // g:a:v -> g:a of its dependencies
    seen = [:].withDefault { [] as Set }          // g:a -> versions met
    def visited = Collections.newSetFromMap(new IdentityHashMap())
    def walk
    walk = { n -> def key = n.artifact ? ga(n.artifact) + ':' + n.artifact.version : ''
        n.children.each { c -> kids[key] << ga(c.artifact)
            if (visited.add(c)) { seen[ga(c.artifact)] << c.artifact.version; walk(c) } } }
    walk(rootNode)
    nodes = visited.size()
    chosen = seen.collectEntries { k, vs -> [k, forced[k] ?: vs.max(newer)] }
    wanted = [:]                                  // g:a -> scope, reached through chosen versions only
    ['compile', 'test'].each { scope ->
        def queue = new ArrayDeque(rootScope.findAll { it.value == scope }.keySet())
        while (queue) {
            def k = queue.poll()
            if (wanted.containsKey(k)) continue
            wanted[k] = scope
            queue.addAll(kids[k + ':' + chosen[k]])
        }
    }
    def raised = false                            // same-group constraints of the chosen POMs
    wanted.keySet().each { k -> def (g, a) = k.split(':')
        def d = system.readArtifactDescriptor(raw, new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'pom', chosen[k]), repos, null))
        d.managedDependencies*.artifact.findAll { it.groupId == g && seen.containsKey(ga(it)) && !forced[ga(it)] }.each { c ->
            if (newer(c.version, chosen[ga(c)]) > 0 && newer(c.version, pins[ga(c)] ?: '0') > 0) { pins[ga(c)] = c.version; raised = true } } }
    if (!raised) { log.info("android: versions settled after $round round(s), ${pins.size()} raised by constraints"); break }
}
// Kotlin Multiplatform: where both the -android and the -jvm variant came in, Gradle would take -android only.
wanted.keySet().findAll { it.endsWith('-jvm') && wanted.containsKey(it[0..-5] + '-android') }.each { wanted.remove(it) }
problems.each { ex ->     // harmless only for a version that lost to a higher one (e.g. an unserved old POM)
    def a = ex.hasProperty('result') ? (ex.result.hasProperty('artifact') ? ex.result.artifact : ex.result.request?.artifact) : null
    if (!a || !chosen[ga(a)] || chosen[ga(a)] == a.version) fail("android.dependencies: $ex.message")
    log.debug("ignored (${chosen[ga(a)]} wins): $ex.message")
}
def packaging = { g, a, v ->  // decides the file: an AAR even where a POM left out <type>aar</type>
    def pom
    try { pom = system.resolveArtifact(raw, new ArtifactRequest(new DefaultArtifact(g, a, 'pom', v), repos, null)).artifact.file }
    catch (Exception e) { fail("android.dependencies: $g:$a:$v was chosen but its POM is not served; pin another version in <dependencyManagement> ($e.message)") }
    def m = pom.getText('UTF-8') =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/
    m.find() ? m.group(1) : 'jar'
}
def requests = wanted.keySet().collect { k -> def (g, a) = k.split(':'); def p = packaging(g, a, chosen[k])
    p == 'pom' ? null : new ArtifactRequest(new DefaultArtifact(g, a, p == 'aar' ? 'aar' : 'jar', chosen[k]), repos, null)
}.findAll { it }
def ours = system.resolveArtifacts(raw, requests)*.artifact
log.info("android: $nodes graph nodes, ${seen.size()} modules, ${ours.size()} artifacts resolved")

// ---- 2. merge with what Maven resolved; unpack AARs; their jars on the class path ---------------
def pick = [:]            // g:a[:classifier] -> [v, scope, ext, file, mart]: higher version, wider scope
def rank = [compile: 0, provided: 1, system: 1, runtime: 2, test: 3]
def offer = { k, v, scope, ext, file, mart ->
    def old = pick[k]
    def s = old && rank[old.scope] < rank[scope] ? old.scope : scope
    if (!old || newer(v, old.v) > 0) pick[k] = [v: v, scope: s, ext: ext, file: file, mart: mart]
    else old.scope = s
}
project.artifacts.each { offer(ga(it) + (it.classifier ? ':' + it.classifier : ''), it.baseVersion, it.scope, it.type, it.file, it) }
ours.each { offer(ga(it), it.version, wanted[ga(it)], it.extension, it.file, null) }
def aarRoot = new File(target, 'aars')
def aars = []             // [dir, pkg]
def result = new LinkedHashSet()
def add = { g, a, v, scope, classifier, file ->
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, jarHandler)
    art.file = file; result << art }
pick.each { k, p ->
    def (g, a) = k.split(':')
    if (p.ext != 'aar') {
        if (p.mart) { p.mart.scope = p.scope; result << p.mart } else add(g, a, p.v, p.scope, null, p.file)
        return
    }
    def dir = new File(aarRoot, "$g/$a/$p.v")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists() || stamp.lastModified() < p.file.lastModified()) {
        dir.deleteDir(); dir.mkdirs()
        new ZipFile(p.file).withCloseable { zip -> zip.entries().each { e ->
            if (e.directory || !(e.name ==~ /classes\.jar|libs\/.+\.jar|AndroidManifest\.xml|R\.txt|(res|assets)\/.+/)) return
            def out = new File(dir, e.name)
            if (!out.canonicalPath.startsWith(dir.canonicalPath + File.separator)) return   // kept inside its folder
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << zip.getInputStream(e) }
            if (e.name ==~ /res\/values[^\/]*\/.+\.xml/)   // aapt (v1) knows <item type="id">, not aapt2's <id>
                out.text = out.getText('UTF-8').replaceAll(/<id(\s)/, '<item type="id"$1').replace('</id>', '</item>') } }
        stamp.text = p.file.path
    }
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) add(g, a, p.v, p.scope, null, classes)
    (new File(dir, 'libs').listFiles() ?: []).sort().each { add(g, a, p.v, p.scope, 'libs-' + it.name - '.jar', it) }
    def mf = new File(dir, 'AndroidManifest.xml')
    def m = mf.exists() ? mf.text =~ /package\s*=\s*"([^"]+)"/ : null
    aars << [dir: dir, pkg: m?.find() && new File(dir, 'R.txt').length() > 0 ? m.group(1) : null]  // empty R.txt: no R
}
project.resolvedArtifacts = result   // what the compile, test-compile and test mojos see from here on
new File(aarRoot, 'classpath.txt').text = result.collect {
    "$it.groupId:$it.artifactId:$it.baseVersion${it.classifier ? ':' + it.classifier : ''} $it.scope $it.file" }.sort().join('\n') + '\n'
log.info("android: ${result.size()} class path entries, ${aars.size()} AARs unpacked under $aarRoot")

// ---- 3. aapt: R.java for the app and the AAR packages, and the resource package -----------------
def manifest = new File(props['android.manifest'] ?: "$project.basedir/src/main/AndroidManifest.xml")
def appRes = new File(props['android.res'] ?: "$project.basedir/src/main/res")
def genDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def fw = props['android.framework']
if (fw ==~ /[^\/:]+:[^\/:]+:[^\/:]+/)
    fw = system.resolveArtifact(raw, new ArtifactRequest(new DefaultArtifact(fw), repos, null)).artifact.file.path
def cmd = [props['android.aapt'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', fw, '-J', genDir.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]          // the first -S wins on duplicates
aars.each { if (new File(it.dir, 'res').isDirectory()) cmd += ['-S', new File(it.dir, 'res').path] }
def extra = aars*.pkg.findAll { it }.unique()
if (extra) cmd += ['--extra-packages', extra.join(':')]
genDir.deleteDir(); genDir.mkdirs()
def proc = cmd.execute(); def out = new StringBuilder()
proc.waitForProcessOutput(out, out)
if (proc.exitValue() != 0) fail("aapt failed:\n${cmd.join(' ')}\n$out")
project.addCompileSourceRoot(genDir.path)

// ---- 4. Robolectric, binary resources: the manifest and the resource package --------------------
def cfgDir = new File(target, 'generated-test-resources/android')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties'); cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n"
project.addTestResource(new Resource(directory: cfgDir.path))
