import groovy.xml.XmlSlurper
import org.apache.maven.artifact.handler.DefaultArtifactHandler

// Build step (generate-sources): puts each .aar's classes.jar on the classpath, then has
// Debian's aapt compile the app's and the aars' resources into R (app and each library
// package) and the resource apk that Robolectric loads.
// What aapt2 accepts in an aar and aapt1 does not
String aapt1(String xml) {
    xml.replaceAll(/<id name=/, '<item type="id" name=')
       .replaceAll(/<attr format="[^"]*" name="(android:[^"]*)"/, '<attr name="$1"')
       .replaceAll(/<attr name="(android:[^"]*)" format="[^"]*"/, '<attr name="$1"')
       .replaceAll(/<dimen name="([^"]*)">([\d.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
}

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aars')
def resDirs = [new File(project.basedir, 'src/main/res')]
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}_${a.artifactId}")
    if (!dir.exists()) {
        new java.util.zip.ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                // aapt (API 29) cannot read resources for API 30 and later
                if (e.name ==~ /res\/[^\/]*-v3\d\/.*/) return
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.bytes = zip.getInputStream(e).bytes
                if (e.name ==~ /res\/values[^\/]*\/.*\.xml/) out.text = aapt1(out.text)
            }
        }
        // aapt1 wants an @+id declared before a layout refers to it
        def ids = [] as Set
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f -> if (f.name.endsWith('.xml')) ids.addAll((f.text =~ /@\+id\/(\w+)/).collect { it[1] }) }
        if (ids) new File(dir, 'res/values/aapt1_ids.xml').text =
                '<resources>' + ids.collect { "<item type=\"id\" name=\"$it\"/>" }.join('') + '</resources>'
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = new DefaultArtifactHandler('aar').tap { addedToClasspath = true }
    def res = new File(dir, 'res')
    if (res.list()) {
        resDirs << res
        packages << new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    }
}

def gen = new File(target, 'generated-sources/r')
def apk = new File(target, 'resources.ap_')
def assets = new File(project.basedir, 'src/main/assets')
gen.mkdirs()
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path,
           '-I', project.properties['framework.res'], '-J', gen.path, '-F', apk.path, '-A', assets.path]
resDirs.each { cmd += ['-S', it.path] }
// the payment gateway library's sources are in the tree; its resources are in src/main/res
packages << 'com.priralor.paymentgatewayv2'
packages << 'com.priralor.android'
cmd += ['--extra-packages', packages.unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + err)
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)

// Robolectric finds the manifest and the resources through this file on the test classpath.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=com.valririx.androida
"""
