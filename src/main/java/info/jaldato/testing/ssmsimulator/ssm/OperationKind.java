package info.jaldato.testing.ssmsimulator.ssm;

/**
 * Kind of an operation.
 */
public enum OperationKind {
    /**
     * The four WSDL operation kinds; Operation.toString prints a label for each.
     */
    ONEWAY, REQUESTRESPONSE, SOLICITRESPONSE, NOTIFICATION
}
